<?php
// Stand-in for the app's API server: the books. GET lists them, POST adds one (its code unique),
// PUT stores one by id, DELETE {id} archives one that is not on loan.
require __DIR__ . '/lib.php';

$store = load_store();
require_session($store);
$fields = ['code' => '', 'title' => '', 'author' => '', 'category' => '', 'location' => '', 'notes' => '',
    'status' => 'DISPONIVEL', 'isbn' => null, 'publisher' => null, 'publication_year' => null];

switch ($_SERVER['REQUEST_METHOD']) {
    case 'GET':
        respond(200, ['books' => live($store['books'])]);
    case 'POST':
        $book = pick(request_body(), $fields);
        if (trim($book['code']) === '' || trim($book['title']) === '') fail(400, 'Código e título são obrigatórios.');
        foreach (live($store['books']) as $other) {
            if (strcasecmp(trim($other['code']), trim($book['code'])) === 0) fail(409, 'Código já cadastrado em outro livro.');
        }
        $book = ['id' => new_id($store)] + $book;
        $store['books'][] = $book;
        save_store($store);
        respond(201, $book);
    case 'PUT':
        $body = request_body();
        $i = find_index($store['books'], (string) ($body['id'] ?? ''));
        if ($i < 0) fail(404, 'Livro não encontrado.');
        $store['books'][$i] = ['id' => $store['books'][$i]['id']] + pick($body, $fields);
        save_store($store);
        respond(200, $store['books'][$i]);
    case 'DELETE':
        $id = (string) (request_body()['id'] ?? '');
        $i = find_index($store['books'], $id);
        if ($i < 0) fail(404, 'Livro não encontrado.');
        if (has_open_loan($store, 'bookId', $id)) fail(409, 'Livro com empréstimo sem devolução.');
        $store['books'][$i]['archived'] = true;
        save_store($store);
        archive_response($id, 1);
}
fail(405, 'Método não permitido.');
