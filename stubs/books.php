<?php
// Stand-in for the app's API server: the books (GET, POST with a code of its own, PUT, DELETE
// {id} while not on loan).
require __DIR__ . '/lib.php';

serve_records('books', ['code' => '', 'title' => '', 'author' => '', 'category' => '', 'location' => '', 'notes' => '',
    'status' => 'DISPONIVEL', 'isbn' => null, 'publisher' => null, 'publication_year' => null], 'code', 'bookId', [
    'required' => 'Código é obrigatório.',
    'duplicate' => 'Código já cadastrado em outro livro.',
    'notFound' => 'Livro não encontrado.',
    'onLoan' => 'Livro com empréstimo sem devolução.',
]);
