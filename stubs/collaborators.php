<?php
// Stand-in for the app's API server: the collaborators. GET lists them, POST adds one (its name
// unique), PUT stores one by id, DELETE {id} archives one who holds no loan.
require __DIR__ . '/lib.php';

$store = load_store();
require_session($store);
$fields = ['name' => '', 'sector' => '', 'contact' => ''];

switch ($_SERVER['REQUEST_METHOD']) {
    case 'GET':
        respond(200, ['collaborators' => live($store['collaborators'])]);
    case 'POST':
        $collaborator = pick(request_body(), $fields);
        if (trim($collaborator['name']) === '') fail(400, 'Nome é obrigatório.');
        foreach (live($store['collaborators']) as $other) {
            if (mb_strtolower(trim($other['name'])) === mb_strtolower(trim($collaborator['name']))) fail(409, 'Colaborador já cadastrado.');
        }
        $collaborator = ['id' => new_id($store)] + $collaborator;
        $store['collaborators'][] = $collaborator;
        save_store($store);
        respond(201, $collaborator);
    case 'PUT':
        $body = request_body();
        $i = find_index($store['collaborators'], (string) ($body['id'] ?? ''));
        if ($i < 0) fail(404, 'Colaborador não encontrado.');
        $store['collaborators'][$i] = ['id' => $store['collaborators'][$i]['id']] + pick($body, $fields);
        save_store($store);
        respond(200, $store['collaborators'][$i]);
    case 'DELETE':
        $id = (string) (request_body()['id'] ?? '');
        $i = find_index($store['collaborators'], $id);
        if ($i < 0) fail(404, 'Colaborador não encontrado.');
        if (has_open_loan($store, 'collaboratorId', $id)) fail(409, 'Integrante com empréstimo sem devolução.');
        $store['collaborators'][$i]['archived'] = true;
        save_store($store);
        archive_response($id, 1);
}
fail(405, 'Método não permitido.');
